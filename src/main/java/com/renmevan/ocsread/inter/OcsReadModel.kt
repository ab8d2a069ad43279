/*
 * Empty interface for the reading model; it declares no members.
 */
package com.renmevan.ocsread.inter

interface OcsReadModel{
}
