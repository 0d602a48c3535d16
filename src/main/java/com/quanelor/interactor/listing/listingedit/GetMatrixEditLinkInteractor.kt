package com.quanelor.interactor.listing.listingedit

/** Named by the listing screen's factory; nothing of the first version calls a member of it. */
interface GetMatrixEditLinkInteractor
