package com.quanelor.interactor.listing.listingedit

/** Named by the listing screen's factory; no caller uses a member of it. */
interface GetMatrixEditLinkInteractor
