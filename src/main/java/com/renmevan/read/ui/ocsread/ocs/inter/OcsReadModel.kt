/*
 * Marker interface for the reading model; it declares no members.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

interface OcsReadModel
