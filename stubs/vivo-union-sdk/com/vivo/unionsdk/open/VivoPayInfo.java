/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.open;

/**
 * The order handed to VivoUnionSDK.payV2, made with its Builder.
 */
public class VivoPayInfo {

    private final String appId;
    private final String cpOrderNo;
    private final String productName;
    private final String productDesc;
    private final String orderAmount;
    private final String vivoSignature;
    private final String notifyUrl;
    private final String extInfo;
    private final String extUid;

    VivoPayInfo(Builder builder) {
        this.appId = builder.appId;
        this.cpOrderNo = builder.cpOrderNo;
        this.productName = builder.productName;
        this.productDesc = builder.productDesc;
        this.orderAmount = builder.orderAmount;
        this.vivoSignature = builder.vivoSignature;
        this.notifyUrl = builder.notifyUrl;
        this.extInfo = builder.extInfo;
        this.extUid = builder.extUid;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", cpOrderNo=" + cpOrderNo + ", productName=" + productName
                + ", productDesc=" + productDesc + ", orderAmount=" + orderAmount
                + ", vivoSignature=" + vivoSignature + ", notifyUrl=" + notifyUrl
                + ", extInfo=" + extInfo + ", extUid=" + extUid;
    }

    public static class Builder {
        private String appId;
        private String cpOrderNo;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String vivoSignature;
        private String notifyUrl;
        private String extInfo;
        private String extUid;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
