/*
 * Hands each refreshed Firebase instance ID token to PushMessageHelper for storage.
 */
package com.obvefen.message.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.obvefen.message.core.PushMessageHelper;

public class ObveFenFirebaseInstanceIDService extends FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    String tokenId = FirebaseInstanceId.getInstance().getToken();
    PushMessageHelper.storeFirebaseToken( tokenId );
  }
}
