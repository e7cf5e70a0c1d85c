package com.obvefen.place.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.place.api.data.CheckinResult;
import com.obvefen.place.api.data.Place;

import java.util.List;

/**
 * The developer listener of PlacesManager: results of calls made without a per-call listener.
 */
public interface PlacesListener extends BaseManager.CallbackFromManager {

    void onPlacesFetched(List<Place> places);

    void onCheckedIn(CheckinResult checkinResult);

    @Override
    void onFailure(ObveFenError error);
}
