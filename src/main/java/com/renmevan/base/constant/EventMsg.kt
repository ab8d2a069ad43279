/*
 * Mutable event holding a type string and a message, both initially empty.
 */
package com.renmevan.base.constant

class EventMsg {
    var type = ""
    var msg = ""
}
