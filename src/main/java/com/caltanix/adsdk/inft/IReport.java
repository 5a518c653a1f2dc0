package com.caltanix.adsdk.inft;

/**
 * Counts an ad's shows and clicks; a report may hand over to the next one for an SDK.
 */
public interface IReport {
    /**
     * BoringAd and GdtAd both give no report: their getReport returns null.
     */
    boolean adShow();

    void adClick();

    IReport getNextReport(String sdkName);
}
