package com.obdanix.unilmfadvivo.abs;

/**
 * Events of an incentive (rewarded video) ad as reported to JS.
 */
public enum AdIncentiveEvent {
    SHOW, REWARD, CLICK, CLOSE, ERROR
}
