package com.evlavo.advertiser.gdt.util;

/**
 * Whether the GDT factories report the bidding result after a load: a loss, a win, or nothing.
 */
public class DemoUtil {
    public static final int REPORT_BIDDING_DISABLE = -1;
    public static final int REPORT_BIDDING_LOSS = 0;
    public static final int REPORT_BIDDING_WIN = 1;

    private static int sReportBidding = REPORT_BIDDING_DISABLE;

    public static int isReportBiddingLoss() {
        return sReportBidding;
    }
}
