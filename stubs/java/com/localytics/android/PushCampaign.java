// Stands in for the Localytics SDK's PushCampaign: the push campaign a notification belongs to.
package com.localytics.android;

public class PushCampaign {
}
