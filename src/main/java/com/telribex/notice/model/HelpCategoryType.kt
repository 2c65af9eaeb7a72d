/*
 * Four help category levels; their declaration order fixes each constant's ordinal and how they
 * compare.
 */
package com.telribex.notice.model

enum class HelpCategoryType {
    ROOT,
    MAJOR,
    MINOR,
    SUB
}
