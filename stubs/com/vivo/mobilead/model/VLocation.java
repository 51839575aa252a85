/* Stand-in for the vivo ad SDK, which can't be had here: a location the app may give the SDK. */
package com.vivo.mobilead.model;

public class VLocation {
}
