package com.quanelor.remotedatasource.getrequests;

/**
 * Placeholder so that CrashReportingHelper compiles on this branch: the Volley GetRequest is written on the
 * issue45-volley branch, whose file replaces this one when the two are merged.
 */
public abstract class GetRequest {
}
