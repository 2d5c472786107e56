/*
 * Declares an empty abstract base type that has no members or behaviour.
 */
package com.solrelin.base

abstract class BaseModel
