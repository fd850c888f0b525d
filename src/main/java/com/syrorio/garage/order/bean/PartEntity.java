package com.syrorio.garage.order.bean;

/**
 * One part, as listed and as a line of an order or a purchase. type 0 is a supplier part and 1 an
 * own part. partCount and modifyPrice are kept on the client while the user edits the cart.
 * Lists of these are sent with fastjson, which writes one key per getter; that is why quantity,
 * productQuantity, productPrice, productType and productStock have getters although no caller
 * reads them: callers set them just before sending.
 */
public class PartEntity {

    private int productId;
    private String productName;
    private String productBrandName;
    private String productModel;
    private String productSupplyPrice;//进货价
    private String productSalePrice;//销售价
    private String productStock;//库存
    private int categoryId;
    private String categoryName;
    private String shorthand;//首字母
    private int type;
    private int partCount;
    private String modifyPrice;
    private int quantity;//采购数量
    private int productQuantity;//工单配件数量
    private String productPrice;
    private String productType;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getProductSupplyPrice() {
        return productSupplyPrice;
    }

    public void setProductSupplyPrice(String productSupplyPrice) {
        this.productSupplyPrice = productSupplyPrice;
    }

    public String getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(String productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public String getProductStock() {
        return productStock;
    }

    public void setProductStock(String productStock) {
        this.productStock = productStock;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getShorthand() {
        return shorthand;
    }

    public void setShorthand(String shorthand) {
        this.shorthand = shorthand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public String getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(String modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
