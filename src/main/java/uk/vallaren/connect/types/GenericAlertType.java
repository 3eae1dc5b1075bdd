/*
 * Twenty-six generic alert kinds lettered A to Z, with no further meaning given here.
 */
package uk.vallaren.connect.types;

public enum GenericAlertType
{
    R7GenericAlertTypeA,
    R7GenericAlertTypeB,
    R7GenericAlertTypeC,
    R7GenericAlertTypeD,
    R7GenericAlertTypeE,
    R7GenericAlertTypeF,
    R7GenericAlertTypeG,
    R7GenericAlertTypeH,
    R7GenericAlertTypeI,
    R7GenericAlertTypeJ,
    R7GenericAlertTypeK,
    R7GenericAlertTypeL,
    R7GenericAlertTypeM,
    R7GenericAlertTypeN,
    R7GenericAlertTypeO,
    R7GenericAlertTypeP,
    R7GenericAlertTypeQ,
    R7GenericAlertTypeR,
    R7GenericAlertTypeS,
    R7GenericAlertTypeT,
    R7GenericAlertTypeU,
    R7GenericAlertTypeV,
    R7GenericAlertTypeW,
    R7GenericAlertTypeX,
    R7GenericAlertTypeY,
    R7GenericAlertTypeZ;

    /**
     * Returns a newly cloned array on each call, so a caller can reorder or overwrite it without
     * touching other callers' copies.
     */
    public static GenericAlertType[] copyValues() {
        return values().clone();
    }
};
