/* Stand-in for the vivo ad SDK, which can't be had here: marks a value that is never null. */
package com.vivo.mobilead.unified.base.annotation;

public @interface NonNull {
}
