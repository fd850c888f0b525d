/*
 * Value object whose equality, hash and text depend only on the int type. canEqual lets a subclass
 * refuse equality so that equals stays symmetric. hashCode is type + 59, so type 3 hashes to 62
 * and equals any other PayType with type 3.
 */
package com.syrorio.garage.mine.model;

public class PayType {
    public int type;

    public boolean canEqual(Object other) {
        return other instanceof PayType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PayType)) {
            return false;
        }
        PayType other = (PayType) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return getType() == other.getType();
    }

    @Override
    public int hashCode() {
        return getType() + 59;
    }

    @Override
    public String toString() {
        return "PayType(type=" + getType() + ")";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
