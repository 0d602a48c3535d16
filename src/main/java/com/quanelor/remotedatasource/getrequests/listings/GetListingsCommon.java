package com.quanelor.remotedatasource.getrequests.listings;

/**
 * What the listing searches share: the keys of their criteria.
 */
public final class GetListingsCommon {

    private GetListingsCommon() {
    }

    public enum RequestKey {
        VIEWPORT("viewport"),
        STATUSES("statuses"),
        IDS("ids"),
        SORT_FILTER("sortFilter");

        private final String key;

        RequestKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
