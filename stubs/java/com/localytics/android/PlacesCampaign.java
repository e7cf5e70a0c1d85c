// Stands in for the Localytics SDK's PlacesCampaign: the places campaign a notification belongs to.
package com.localytics.android;

public class PlacesCampaign {
}
