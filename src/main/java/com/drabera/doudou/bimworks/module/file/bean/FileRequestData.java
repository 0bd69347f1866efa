/*
 * Request body built through a Builder. newBuilder gives an empty FileRequestData, each Builder
 * method sets one field and returns the builder for chaining, and build returns that same
 * instance. Fields left unset stay null, so a caller fills only the ids that apply among group, to
 * and ownerId.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;

/**
 * Body to save a chat file in the cloud drive: to a person, to a group, or to its owner.
 */
@NotProguard
public class FileRequestData {

    private String messageId;
    private String url;
    private FileExtra file;
    private String group;
    private String to;
    private String ownerId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FileExtra getFile() {
        return file;
    }

    public void setFile(FileExtra file) {
        this.file = file;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @NotProguard
    public static final class Builder {
        /**
         * There is one instance per builder, and build hands it out without copying. A setter
         * called after build changes the object already returned, and two build calls return the
         * same object.
         */
        private final FileRequestData data = new FileRequestData();

        /**
         * The constructor is private, so newBuilder is the only way to get a Builder.
         */
        private Builder() {
        }

        public Builder messageId(String messageId) {
            data.messageId = messageId;
            return this;
        }

        public Builder url(String url) {
            data.url = url;
            return this;
        }

        public Builder file(FileExtra file) {
            data.file = file;
            return this;
        }

        public Builder group(String group) {
            data.group = group;
            return this;
        }

        public Builder to(String to) {
            data.to = to;
            return this;
        }

        public Builder ownerId(String ownerId) {
            data.ownerId = ownerId;
            return this;
        }

        public FileRequestData build() {
            return data;
        }
    }
}
