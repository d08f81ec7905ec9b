package com.syverex.SmoreApp.enums;

/** The kind of an email the app sends through POST /email (its name is the type sent). */
public enum EmailType {
    feedback,
    support
}
