package com.obvevex.volumebooster.library;

/**
 * Where a loaded image came from.
 */
enum ImageSource {
    MEMORY,
    DISK,
    NETWORK
}
