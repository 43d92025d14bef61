/*
 * Holds one chat row, filled either from JSON or through Builder. Every field but status is set
 * only through Builder, and build returns the very instance it filled, so a builder call made
 * after build still changes that message. Boxed fields stay null when absent, while type defaults
 * to 0.
 */
package com.seldano.chat.data;

import androidx.annotation.Keep;

/**
 * A chat row. type is the row kind seen from the customer: 0/1 text mine/their, 2 date, 4/5 image
 * mine/their, 6/7 file mine/their, 8 alert. status: 0 pending, 1 sent, 2 delivered, 3 read.
 * Field names are the chat backend's JSON keys.
 */
@Keep
public class Message {
    private String id;
    /**
     * An unset type is 0, which isMine counts as the customer's own text.
     */
    private int type;
    private String string;
    private Long time;
    private Integer status;
    private String thumbUrl;
    private String imageUrl;
    private Integer imageWidth;
    private Integer imageHeight;
    private String fileName;
    private String fileUrl;
    private Long fileSize;

    public String getId() { return id; }
    public int getType() { return type; }
    public String getString() { return string; }
    public Long getTime() { return time; }
    public Integer getStatus() { return status; }
    /**
     * status is the only field that can change after the message is built.
     */
    public void setStatus(Integer status) { this.status = status; }
    public String getThumbUrl() { return thumbUrl; }
    public String getImageUrl() { return imageUrl; }
    public Integer getImageWidth() { return imageWidth; }
    public Integer getImageHeight() { return imageHeight; }
    public String getFileName() { return fileName; }
    public String getFileUrl() { return fileUrl; }
    public Long getFileSize() { return fileSize; }

    /** True for the customer's own rows (text, image and file). */
    public boolean isMine() { return type == 0 || type == 4 || type == 6; }

    public static final class Builder {
        /**
         * There is one instance per builder, and build does not copy it, so every build call
         * returns the same message.
         */
        private final Message message = new Message();

        public Builder id(String id) { message.id = id; return this; }
        public Builder type(int type) { message.type = type; return this; }
        public Builder string(String string) { message.string = string; return this; }
        /**
         * The time is stored boxed and stays null unless this is called.
         */
        public Builder time(long time) { message.time = time; return this; }
        public Builder status(Integer status) { message.status = status; return this; }
        /**
         * Sets all four image fields together, so a null argument overwrites any earlier value.
         */
        public Builder image(String url, String thumbUrl, Integer width, Integer height) {
            message.imageUrl = url; message.thumbUrl = thumbUrl; message.imageWidth = width; message.imageHeight = height; return this;
        }
        public Builder file(String name, String url, Long size) { message.fileName = name; message.fileUrl = url; message.fileSize = size; return this; }
        public Message build() { return message; }
    }
}
