package com.obvefen.inbox.api.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A message the app puts into the user's inbox: a subject, a type and its data, whose "body"
 * entry is the text shown.
 */
public class NewInboxMessage {

    private final String subject;
    private final String type;
    private final Map<String, Object> data;

    public NewInboxMessage(String subject, String body, String type) {
        this.subject = subject;
        this.type = type;
        this.data = new HashMap<>();
        data.put("body", body);
    }

    public String getSubject() {
        return subject;
    }
}
