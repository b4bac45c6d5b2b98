// Stand-in for the Facebook SDK's AppInviteContent, which is not rebuilt here.
package com.facebook.share.model;

public class AppInviteContent {
    private final Builder builder;

    private AppInviteContent(Builder builder) {
        this.builder = builder;
    }

    public String getApplinkUrl() {
        return builder.applinkUrl;
    }

    public String getPreviewImageUrl() {
        return builder.previewImageUrl;
    }

    public String getPromotionText() {
        return builder.promotionText;
    }

    public String getPromotionCode() {
        return builder.promotionCode;
    }

    public static class Builder {
        private String applinkUrl;
        private String previewImageUrl;
        private String promotionText;
        private String promotionCode;

        public Builder setApplinkUrl(String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
            return this;
        }

        /**
         * Any text and code are stored as given, with none of the length or character checks that
         * Facebook's builder applies.
         */
        public Builder setPromotionDetails(String promotionText, String promotionCode) {
            this.promotionText = promotionText;
            this.promotionCode = promotionCode;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
