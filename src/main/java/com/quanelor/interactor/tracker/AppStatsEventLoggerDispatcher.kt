package com.quanelor.interactor.tracker

/**
 * Hands every event on to the loggers added to it.
 */
interface AppStatsEventLoggerDispatcher : AppStatsEventLogger {
    fun addTrackerController(logger: AppStatsEventLogger)
}
