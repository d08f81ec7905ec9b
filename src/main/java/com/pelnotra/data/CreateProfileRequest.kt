/*
 * Declares CreateProfileRequest as an empty class with no properties or methods.
 */
package com.pelnotra.data

class CreateProfileRequest
