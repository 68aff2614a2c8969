/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.open;

/**
 * An order as the SDK reports it: the game's order number, vivo's trade number and the price.
 */
public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;

    OrderResultInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.transNo = builder.transNo;
        this.productPrice = builder.productPrice;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public static class Builder {
        private String cpOrderNumber;
        private String transNo;
        private String productPrice;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
