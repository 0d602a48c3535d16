/*
 * Holds the JSON names of listing search criteria. The private constructor keeps the class from
 * being instantiated.
 */
package com.quanelor.remotedatasource.getrequests.listings;

/**
 * What the listing searches share: the keys of their criteria.
 */
public final class GetListingsCommon {

    private GetListingsCommon() {
    }

    /**
     * Each constant maps to its camelCase key, e.g. MIN_PRICE to "minPrice", which callers read
     * through getKey.
     */
    public enum RequestKey {
        VIEWPORT("viewport"),
        STATUSES("statuses"),
        IDS("ids"),
        MIN_PRICE("minPrice"),
        MAX_PRICE("maxPrice"),
        MIN_LIVING_AREA("minLivingArea"),
        MAX_LIVING_AREA("maxLivingArea"),
        MUNICIPALITY("municipality"),
        ADDRESS("address"),
        MLS_NUMBER("mlsNumber"),
        BOARD_ID("boardId"),
        HOTSHEET_TYPE("hotsheetType"),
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
