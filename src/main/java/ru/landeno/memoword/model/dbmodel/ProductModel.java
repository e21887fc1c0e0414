/*
 * Holds one purchasable product row that ORMLite maps to the products table. Each row carries a
 * name, a subscription flag, separate Android and iOS prices and store item ids, and a value used
 * for display ordering. ORMLite builds instances through the no-argument constructor and fills the
 * annotated fields, while other code can use the full constructor and the setters. equals and
 * hashCode use all eight fields declared here and nothing from the base entity, so two rows with
 * identical values count as one key in sets and maps.
 */
package ru.landeno.memoword.model.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "products")
public class ProductModel extends BaseEntity {

    @DatabaseField
    private int productId;

    @DatabaseField
    private boolean isSubscription;

    @DatabaseField
    private String fullName;

    @DatabaseField
    private double priceAndroid;

    @DatabaseField
    private double priceIos;

    @DatabaseField
    private String appleItemId;

    @DatabaseField
    private String androidItemId;

    /**
     * Because it is a double, it can hold fractional positions such as 1.5 as well as whole
     * numbers.
     */
    @DatabaseField
    private double displaySeq;

    /**
     * ORMLite needs a no-argument constructor because it creates each row reflectively before
     * setting its fields.
     */
    public ProductModel() {
    }

    public ProductModel(int productId, boolean isSubscription, String fullName, double priceAndroid, double priceIos, String appleItemId, String androidItemId, double displaySeq) {

        this.productId = productId;
        this.isSubscription = isSubscription;
        this.fullName = fullName;
        this.priceAndroid = priceAndroid;
        this.priceIos = priceIos;
        this.appleItemId = appleItemId;
        this.androidItemId = androidItemId;
        this.displaySeq = displaySeq;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a ProductModel.
     * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
     * bit-based hashing below. The string checks are null-safe, so two null values match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductModel that = (ProductModel) o;

        if (productId != that.productId) {
            return false;
        }
        if (isSubscription != that.isSubscription) {
            return false;
        }
        if (Double.compare(that.priceAndroid, priceAndroid) != 0) {
            return false;
        }
        if (Double.compare(that.priceIos, priceIos) != 0) {
            return false;
        }
        if (Double.compare(that.displaySeq, displaySeq) != 0) {
            return false;
        }
        if (fullName != null ? !fullName.equals(that.fullName) : that.fullName != null) {
            return false;
        }
        if (appleItemId != null ? !appleItemId.equals(that.appleItemId) : that.appleItemId != null) {
            return false;
        }
        return androidItemId != null ? androidItemId.equals(that.androidItemId) : that.androidItemId == null;

    }

    /**
     * Uses the usual 31-multiplier fold over the same fields that equals checks, so equal objects
     * always get equal hashes. Each double is converted to its 64 bits and folded to 32 by XOR-ing
     * the high half into the low half.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        // For example, productId 1 with isSubscription true gives 31*1+1 = 32 before the name is
        // mixed in. Int overflow in later steps wraps silently and is harmless for hashing.
        result = productId;
        result = 31 * result + (isSubscription ? 1 : 0);
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        temp = Double.doubleToLongBits(priceAndroid);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(priceIos);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (appleItemId != null ? appleItemId.hashCode() : 0);
        result = 31 * result + (androidItemId != null ? androidItemId.hashCode() : 0);
        temp = Double.doubleToLongBits(displaySeq);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public double getPriceAndroid() {
        return priceAndroid;
    }

    public void setPriceAndroid(double priceAndroid) {
        this.priceAndroid = priceAndroid;
    }

    public double getPriceIos() {
        return priceIos;
    }

    public void setPriceIos(double priceIos) {
        this.priceIos = priceIos;
    }

    public String getAppleItemId() {
        return appleItemId;
    }

    public void setAppleItemId(String appleItemId) {
        this.appleItemId = appleItemId;
    }

    public String getAndroidItemId() {
        return androidItemId;
    }

    public void setAndroidItemId(String androidItemId) {
        this.androidItemId = androidItemId;
    }

    public double getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(double displaySeq) {
        this.displaySeq = displaySeq;
    }
}
