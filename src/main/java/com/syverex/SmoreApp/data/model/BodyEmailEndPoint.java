package com.syverex.SmoreApp.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body of POST /email for a message with attachments.
 */
public class BodyEmailEndPoint {
    private List<String> to;
    private String body;
    private ArrayList<Attachment> attachments;
    private String from;

    public BodyEmailEndPoint(List<String> to, String body, ArrayList<Attachment> attachments, String from) {
        this.to = to;
        this.body = body;
        this.attachments = attachments;
        this.from = from;
    }
}
