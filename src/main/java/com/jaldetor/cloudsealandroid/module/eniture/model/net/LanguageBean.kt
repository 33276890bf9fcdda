/*
 * Pairs a language name with a mutable checked flag for selection.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net

class LanguageBean(
    var languageName: String,
    var isChecked: Boolean
)
