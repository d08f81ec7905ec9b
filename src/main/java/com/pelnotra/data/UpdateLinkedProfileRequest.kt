package com.pelnotra.data

/**
 * Body of the linked-profile update; it has no members, like Favorite.
 */
class UpdateLinkedProfileRequest
