/*
 * Stand-in for the Baidu search SDK's SearchResult (no registry serves the SDK): the error state of a result.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
