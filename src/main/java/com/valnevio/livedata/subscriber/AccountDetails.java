/*
 * Holder of subscriber account data, read through getters, with nested usage, offer and device
 * objects.
 */
package com.valnevio.livedata.subscriber;

public class AccountDetails {
    String subscriberId;
    String brandId;
    Long esn;
    Long mdn;
    Long min;
    String parentCarrier;
    String ratePlanId;
    Integer servicePlanId;
    String servicePlanDescription;
    String status;
    String language;
    String safelinkFlag;
    String safelinkCertificationFlag;

    UsageDetails usageDetails;
    BaseOffer baseOffer;
    SubscriberDevice subscriberDevice;

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getBrandId() {
        return brandId;
    }

    public Long getEsn() {
        return esn;
    }

    public Long getMdn() {
        return mdn;
    }

    public Long getMin() {
        return min;
    }

    public String getParentCarrier() {
        return parentCarrier;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public Integer getServicePlanId() {
        return servicePlanId;
    }

    public String getServicePlanDescription() {
        return servicePlanDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getLanguage() {
        return language;
    }

    public SubscriberDevice getSubscriberDevice() {
        return subscriberDevice;
    }

    public UsageDetails getUsageDetails() {
        return usageDetails;
    }

    public BaseOffer getBaseOffer() {
        return baseOffer;
    }

    /**
     * Both flags are stored as strings and read as true only for exactly "Y"; "y", "N" or null all
     * give false.
     */
    public boolean isSafelinkFlag() {
        return "Y".equals(safelinkFlag);
    }

    public boolean isSafelinkCertificationFlag() {
        return "Y".equals(safelinkCertificationFlag);
    }
}
