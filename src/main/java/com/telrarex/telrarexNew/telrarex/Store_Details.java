/*
 * Holds one store record as plain fields that are written through the setters and read back
 * through the getters. The fields are package-private, so outside this package only the getters
 * expose them. Eleven values have setters but no getter, among them the access level, id, login
 * name and store state. A field that was never set reads as null, or as 0 for the two ints.
 */
package com.telrarex.telrarexNew.telrarex;

/** One store of the signed-in user, as the log-in service returns it. */
public class Store_Details {

    /**
     * Both default to 0 until set; no getter reads them, so code outside this package cannot see
     * them.
     */
    int accessLevel, id;
    String comments, email, firstName, lastName, loginName, loginPassword, phone, ssn, state, storeAddress1, storeAddress2, storeCity, storeEmail, storeFax, storeId, storeNcdp, storeNpi, storeName, storePhone, storeState, storeTaxId, storeZip;

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    /**
     * Returns the state field, which is separate from storeState: setStoreState writes only
     * storeState, so this getter never reflects it.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStoreAddress1() {
        return storeAddress1;
    }

    public void setStoreAddress1(String storeAddress1) {
        this.storeAddress1 = storeAddress1;
    }

    public void setStoreAddress2(String storeAddress2) {
        this.storeAddress2 = storeAddress2;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public void setStoreEmail(String storeEmail) {
        this.storeEmail = storeEmail;
    }

    public String getStoreFax() {
        return storeFax;
    }

    public void setStoreFax(String storeFax) {
        this.storeFax = storeFax;
    }

    /**
     * The store id is kept as a String, so whatever text was set, leading zeros included, comes
     * back unchanged.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreNcdp() {
        return storeNcdp;
    }

    public void setStoreNcdp(String storeNcdp) {
        this.storeNcdp = storeNcdp;
    }

    public String getStoreNpi() {
        return storeNpi;
    }

    public void setStoreNpi(String storeNpi) {
        this.storeNpi = storeNpi;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public void setStoreState(String storeState) {
        this.storeState = storeState;
    }

    public String getStoreTaxId() {
        return storeTaxId;
    }

    public void setStoreTaxId(String storeTaxId) {
        this.storeTaxId = storeTaxId;
    }

    /**
     * Like the other store getters, returns exactly what the last setter call stored, or null if
     * none was made.
     */
    public String getStoreZip() {
        return storeZip;
    }

    public void setStoreZip(String storeZip) {
        this.storeZip = storeZip;
    }
}
