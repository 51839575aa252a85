package com.obdanix.unilmfadvivo.abs;

/**
 * Events of a splash (startup) ad as reported to JS.
 */
public enum AdStartupEvent {
    SHOW, CLICK, SKIP, TIMEOVER, ERROR
}
