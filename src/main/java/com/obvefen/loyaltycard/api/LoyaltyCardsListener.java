/*
 * Linking a card reports only its id and unlinking reports nothing, while the fetch callbacks
 * deliver whole lists of retailers, cards or transactions.
 */
package com.obvefen.loyaltycard.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.loyaltycard.api.data.LoyaltyCard;
import com.obvefen.loyaltycard.api.data.LoyaltyCardTransaction;
import com.obvefen.loyaltycard.api.data.Retailer;

import java.util.List;

/**
 * The developer listener of LoyaltyCardsManager: results of calls made without a per-call listener.
 */
public interface LoyaltyCardsListener extends BaseManager.CallbackFromManager {

    void onRetailersFetched(List<Retailer> retailers);

    void onLoyaltyCardLinked(String cardID);

    void onLoyaltyCardUnlinked();

    void onLoyaltyCardsFetched(List<LoyaltyCard> cards);

    void onLoyaltyCardTransactionsFetched(List<LoyaltyCardTransaction> transactions);

    /**
     * Failures of every call that has no per-call listener arrive here, with the ObveFenError
     * explaining them.
     */
    @Override
    void onFailure(ObveFenError error);
}
