/*
 * Single entry point for inbox operations: each public method hands its work to one
 * InboxController, built with this manager as the object the controller reports back to. Results
 * come back through onFailure, onInboxMessageCreated, onInboxMessagesFetched and
 * onInboxMessagesStateUpdated. Each of these posts a Runnable to the inherited handler and
 * delivers the result on that handler's thread. If a per-call callback was given, only that
 * callback gets the result. Otherwise the InboxListener held in _developerListener gets it, if one
 * is still set. Overloads without a listener pass null, which sends the result to the
 * InboxListener.
 */
package com.obvefen.inbox.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.inbox.api.data.InboxMessage;
import com.obvefen.inbox.api.data.NewInboxMessage;
import com.obvefen.inbox.core.InboxController;

import java.util.Collections;
import java.util.List;

/**
 * <p>Inbox services are provided through the InboxManager. The InboxManager works in one of two
 * ways: First, listener callbacks can be optionally used to pass information about the success
 * or failure of a method call; Second, {@link InboxListener}s
 * can be configured later in order to pass information about updates to the state of the Inbox.
 * </p>
 */
public class InboxManager extends BaseManager implements InboxController.FromInboxController {

    private static final String TAG = "ObveFen.Inbox";

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static InboxManager instance;

    /**
     * Passing this at construction lets the controller send success and failure results back
     * through the FromInboxController methods below.
     */
    private final InboxController _inboxController = new InboxController(this);

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private InboxManager() {
    }

    public static InboxManager getInstance() {
        if (instance == null) {
            instance = new InboxManager();
        }
        return instance;
    }

    public ObveFenError createInboxMessage(NewInboxMessage newInboxMessage) {
        return createInboxMessage(newInboxMessage, null);
    }

    public ObveFenError fetchInboxMessages() {
        return fetchInboxMessages(null);
    }

    /**
     * Reads the controller's current list directly. Unlike the fetched callback path, this method
     * does not wrap the list as unmodifiable.
     */
    public List<InboxMessage> getInboxMessages() {
        return _inboxController.getInboxMessages();
    }

    @Override
    public void onFailure(final ObveFenError error,
                          final SingleCallbackPerMethodFromManager callback) {
        // The result is handed to the handler instead of being delivered on the calling thread.
        // Listeners therefore run later, in the handler's order, after this method returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback's type decides which method receives the error, and the message
                    // or list argument is always null. A callback that is none of the three
                    // listener types is not notified at all, and the InboxListener is not used as
                    // a fallback.
                    if (callback instanceof OnInboxMessagesFetchedListener) {
                        ((OnInboxMessagesFetchedListener) callback).onFetched(null, error);
                    } else if (callback instanceof OnInboxMessagesStateUpdatedListener) {
                        ((OnInboxMessagesStateUpdatedListener) callback).onStateUpdated(null, error);
                    } else if (callback instanceof OnInboxMessageCreatedListener) {
                        ((OnInboxMessageCreatedListener) callback).onCreated(null, error);
                    }
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((InboxListener) _developerListener.get()).onFailure(error);
                }
            }
        });
    }

    @Override
    public void onInboxMessageCreated(final InboxMessage inboxMessage,
                                         final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the callback given for a create call is an
                // OnInboxMessageCreatedListener. Any other type would throw ClassCastException
                // inside the posted Runnable rather than here.
                if (callback != null) {
                    ((OnInboxMessageCreatedListener) callback).onCreated(inboxMessage, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((InboxListener) _developerListener.get()).onInboxMessageCreated(inboxMessage);
                }
            }
        });
    }

    @Override
    public void onInboxMessagesFetched(final List<InboxMessage> inboxMessages,
                                       final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The per-call callback receives the list exactly as the controller passed it. The
                // InboxListener receives an unmodifiable view instead, or null when the controller
                // passed null.
                if (callback != null) {
                    ((OnInboxMessagesFetchedListener) callback)
                            .onFetched(inboxMessages, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((InboxListener) _developerListener.get()).onInboxMessagesFetched(inboxMessages != null
                            ? Collections.unmodifiableList(inboxMessages) : null);
                }
            }
        });
    }

    @Override
    public void onInboxMessagesStateUpdated(final List<InboxMessage> stateUpdatedInboxMessages,
                                            final SingleCallbackPerMethodFromManager
                                                    callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // As with fetching, only the InboxListener path wraps the updated messages in an
                // unmodifiable view. The callback gets the controller's list itself.
                if (callback != null) {
                    ((OnInboxMessagesStateUpdatedListener) callback)
                            .onStateUpdated(stateUpdatedInboxMessages, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((InboxListener) _developerListener.get()).onInboxMessagesStateUpdated(Collections
                            .unmodifiableList(stateUpdatedInboxMessages));
                }
            }
        });
    }

    public ObveFenError updateInboxMessageState(InboxMessage inboxMessage,
                                                 InboxMessage.STATE_TYPES stateType) {
        return updateInboxMessageState(inboxMessage, stateType, null);
    }


    public ObveFenError updateInboxMessagesState(List<String> inboxMessageIds,
                                                  InboxMessage.STATE_TYPES stateType) {
        return updateInboxMessagesState(inboxMessageIds, stateType, null);
    }

    /**
     * The controller takes the state type before the ids, so the order of the two arguments is
     * swapped here.
     */
    public ObveFenError updateInboxMessagesState(List<String> inboxMessageIds,
                                                  InboxMessage.STATE_TYPES stateType,
                                                  OnInboxMessagesStateUpdatedListener
                                                          inboxMessagesStateUpdatedListener) {
        return _inboxController.updateInboxMessagesState(stateType, inboxMessageIds,
                inboxMessagesStateUpdatedListener);
    }

    public ObveFenError updateInboxMessageState(String inboxMessageId,
                                                 InboxMessage.STATE_TYPES stateType) {
        return updateInboxMessageState(inboxMessageId, stateType, null);
    }

    /**
     * Every single-message overload ends here and reaches the controller's single-id update. The
     * list overloads call its multi-id update instead.
     */
    public ObveFenError updateInboxMessageState(String inboxMessageId,
                                                 InboxMessage.STATE_TYPES stateType,
                                                 OnInboxMessagesStateUpdatedListener
                                                         inboxMessagesStateUpdatedListener) {
        return _inboxController.updateInboxMessageState(stateType, inboxMessageId,
                inboxMessagesStateUpdatedListener);
    }

    /**
     * inboxMessage must not be null, because its id is read before anything is sent to the
     * controller.
     */
    public ObveFenError updateInboxMessageState(InboxMessage inboxMessage,
                                                 InboxMessage.STATE_TYPES stateType,
                                                 OnInboxMessagesStateUpdatedListener
                                                         inboxMessagesStateUpdatedListener) {
        return updateInboxMessageState(inboxMessage.getID(), stateType,
                inboxMessagesStateUpdatedListener);
    }

    /**
     * Returns the ObveFenError the controller returns. The fetched messages themselves arrive
     * later through onInboxMessagesFetched.
     */
    public ObveFenError fetchInboxMessages(OnInboxMessagesFetchedListener inboxMessagesFetchedListener) {
        return _inboxController.fetchInboxMessages(inboxMessagesFetchedListener);
    }

    public ObveFenError createInboxMessage(NewInboxMessage newInboxMessage,
                                            OnInboxMessageCreatedListener
                                                    inboxMessageCreatedListener) {
        return _inboxController.createInboxMessage(newInboxMessage, inboxMessageCreatedListener);
    }

    /**
     * Receives either the fetched messages with a null error, or a null list with the error.
     */
    public interface OnInboxMessagesFetchedListener extends SingleCallbackPerMethodFromManager {
        void onFetched(List<InboxMessage> inboxMessages,
                       ObveFenError error);
    }

    /**
     * Receives either the updated messages with a null error, or null with the error.
     */
    public interface OnInboxMessagesStateUpdatedListener extends SingleCallbackPerMethodFromManager {
        void onStateUpdated(List<InboxMessage> inboxMessages,
                            ObveFenError error);
    }

    /**
     * Receives either the created message with a null error, or null with the error.
     */
    public interface OnInboxMessageCreatedListener extends SingleCallbackPerMethodFromManager {
        void onCreated(InboxMessage inboxMessage,
                       ObveFenError error);
    }
}
