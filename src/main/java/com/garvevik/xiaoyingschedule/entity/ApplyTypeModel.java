/*
 * Defines plain data holders for several kinds of application forms, nested as static classes so
 * each can be created without an ApplyTypeModel instance. Payload classes carry the form fields,
 * mostly as strings, and most ...Bean classes wrap one payload in a single field named after its
 * type; ReimBursedBean wraps a list of ReimBursed items instead. Payment, Purchase, Reissue,
 * MaterialRequisition and ConTract also hold lists of row objects, stored by reference exactly as
 * passed in. No member computes or validates anything. PaymentDetailsBean and PurchaseDetailsBean
 * add Parcelable support, and ConTract, ContractContent, ReimBursed, Leave, Out and Over implement
 * Serializable.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, so callers name its
 * members as ApplyTypeModel.Leave, ApplyTypeModel.BillBean and so on.
 */
public class ApplyTypeModel
{

    /**
     * Unlike most payloads here, keeps Days and TotalAmount as double and SonTypeId as int, so
     * unset values read back as 0.0 and 0 rather than null, and a caller cannot tell an unset
     * SonTypeId from an id of 0. It has no bean wrapper in this class and only the implicit
     * no-argument constructor, so every field is filled through setters.
     */
    public static class ApplyModelOtherData
    {
        /**
         * StartTime and EndTime are stored as given; nothing parses them or checks that Days
         * matches the span between them.
         */
        private String StartTime;
        private String EndTime;
        /**
         * A double, so fractional values such as 0.5 or 1.5 can be held, unlike the string Days
         * fields of Leave, Out, Over and BusinessTrip.
         */
        private double Days;
        private String Reason;
        private String Remark;
        private double TotalAmount;
        /**
         * SonTypeId and SonTypeName are set independently; nothing keeps the name in step with the
         * id.
         */
        private int SonTypeId;
        private String SonTypeName;

        public String getStartTime()
        {
            return StartTime;
        }

        public void setStartTime(String StartTime)
        {
            this.StartTime = StartTime;
        }

        public String getEndTime()
        {
            return EndTime;
        }

        public void setEndTime(String EndTime)
        {
            this.EndTime = EndTime;
        }

        public double getDays()
        {
            return Days;
        }

        public void setDays(double Days)
        {
            this.Days = Days;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String Reason)
        {
            this.Reason = Reason;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        public double getTotalAmount()
        {
            return TotalAmount;
        }

        public void setTotalAmount(double TotalAmount)
        {
            this.TotalAmount = TotalAmount;
        }

        public int getSonTypeId()
        {
            return SonTypeId;
        }

        public void setSonTypeId(int SonTypeId)
        {
            this.SonTypeId = SonTypeId;
        }

        public String getSonTypeName()
        {
            return SonTypeName;
        }

        public void setSonTypeName(String SonTypeName)
        {
            this.SonTypeName = SonTypeName;
        }
    }

    /**
     * Has only the implicit no-argument constructor, so EmpLeave stays null until setEmpLeave is
     * called and getEmpLeave returns null before that.
     */
    public static class EmpLeaveBean
    {


        private EmpLeave EmpLeave;

        public EmpLeave getEmpLeave()
        {
            return EmpLeave;
        }

        public void setEmpLeave(EmpLeave EmpLeave)
        {
            this.EmpLeave = EmpLeave;
        }

    }


    /**
     * Has no constructor, so a fresh instance has every field, Goods included, null until the
     * matching setter runs; Start and End are kept as raw strings with no parsing or ordering
     * check between them.
     */
    public static class EmpLeave
    {
        private String Job;
        private String EmpNo;
        private String Start;
        private String End;
        private String Reason;
        private String Description;
        private String HandOver;
        private String Remark;


        public String getJob()
        {
            return Job;
        }

        public void setJob(String Job)
        {
            this.Job = Job;
        }

        public String getEmpNo()
        {
            return EmpNo;
        }

        public void setEmpNo(String EmpNo)
        {
            this.EmpNo = EmpNo;
        }

        public String getStart()
        {
            return Start;
        }

        public void setStart(String Start)
        {
            this.Start = Start;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String End)
        {
            this.End = End;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String Reason)
        {
            this.Reason = Reason;
        }

        public String getDescription()
        {
            return Description;
        }

        public void setDescription(String Description)
        {
            this.Description = Description;
        }

        public String getHandOver()
        {
            return HandOver;
        }

        public void setHandOver(String HandOver)
        {
            this.HandOver = HandOver;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        /**
         * Declared after the accessors but still an ordinary instance field; setGoods stores the
         * caller's list reference itself, so later changes to that list are visible through
         * getGoods.
         */
        private List<String> Goods;

        public List<String> getGoods()
        {
            return Goods;
        }

        public void setGoods(List<String> Goods)
        {
            this.Goods = Goods;
        }

    }

    /**
     * Has only the one-argument constructor, so unlike EmpLeaveBean it cannot be created empty;
     * the wrapped payload is still null if null is passed.
     */
    public static class EmpPositiveBean
    {

        private EmpPositive EmpPositive;

        public EmpPositive getEmpPositive()
        {
            return EmpPositive;
        }

        public void setEmpPositive(EmpPositive EmpPositive)
        {
            this.EmpPositive = EmpPositive;
        }

        public EmpPositiveBean(EmpPositive EmpPositive)
        {
            this.EmpPositive = EmpPositive;
        }

    }


    /**
     * Months is held as a string, so no numeric range is enforced; the only constructor takes all
     * seven values, so there is no empty EmpPositive.
     */
    public static class EmpPositive
    {
        private String Job;
        private String EmpNo;
        private String Type;
        private String Start;
        private String Months;
        private String Summary;
        private String Remark;


        public String getJob()
        {
            return Job;
        }

        public void setJob(String Job)
        {
            this.Job = Job;
        }

        public String getEmpNo()
        {
            return EmpNo;
        }

        public void setEmpNo(String EmpNo)
        {
            this.EmpNo = EmpNo;
        }

        public String getType()
        {
            return Type;
        }

        public void setType(String Type)
        {
            this.Type = Type;
        }

        public String getStart()
        {
            return Start;
        }

        public void setStart(String Start)
        {
            this.Start = Start;
        }

        public String getMonths()
        {
            return Months;
        }

        public void setMonths(String Months)
        {
            this.Months = Months;
        }

        public String getSummary()
        {
            return Summary;
        }

        public void setSummary(String Summary)
        {
            this.Summary = Summary;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        /**
         * Parameters map by position to the fields in declaration order; since all are strings,
         * swapping two arguments such as start and months compiles and stores each value under the
         * other field.
         */
        public EmpPositive(String job, String empNo, String type, String start, String months, String summary, String remark)
        {
            Job = job;
            EmpNo = empNo;
            Type = type;
            Start = start;
            Months = months;
            Summary = summary;
            Remark = remark;
        }

    }

    /**
     * Built empty like EmpLeaveBean; the payload is attached afterwards with setEmpNeed.
     */
    public static class EmpNeedBean
    {

        private EmpNeed EmpNeed;

        public EmpNeed getEmpNeed()
        {
            return EmpNeed;
        }

        public void setEmpNeed(EmpNeed EmpNeed)
        {
            this.EmpNeed = EmpNeed;
        }

    }

    /**
     * Amount is a string, so any text, an empty entry included, passes through unchecked; with no
     * constructor all eight fields start null.
     */
    public static class EmpNeed
    {
        private String Dept;
        private String Job;
        private String Amount;
        private String Reason;
        private String End;
        private String JobDescription;
        private String Require;
        private String Remark;

        public String getDept()
        {
            return Dept;
        }

        public void setDept(String Dept)
        {
            this.Dept = Dept;
        }

        public String getJob()
        {
            return Job;
        }

        public void setJob(String Job)
        {
            this.Job = Job;
        }

        public String getAmount()
        {
            return Amount;
        }

        public void setAmount(String Amount)
        {
            this.Amount = Amount;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String Reason)
        {
            this.Reason = Reason;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String End)
        {
            this.End = End;
        }

        public String getJobDescription()
        {
            return JobDescription;
        }

        public void setJobDescription(String JobDescription)
        {
            this.JobDescription = JobDescription;
        }

        public String getRequire()
        {
            return Require;
        }

        public void setRequire(String Require)
        {
            this.Require = Require;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }
    }

    /**
     * Requires its Bill at construction, like EmpPositiveBean, so there is no empty BillBean.
     */
    public static class BillBean
    {

        private Bill Bill;

        public Bill getBill()
        {
            return Bill;
        }

        public void setBill(Bill Bill)
        {
            this.Bill = Bill;
        }

        public BillBean(Bill Bill)
        {
            this.Bill = Bill;
        }

    }

    /**
     * Eleven string fields set through one positional constructor; because every parameter is a
     * String, swapping two arguments, for example taxNo and address, compiles without error and
     * stores each value under the wrong field. BillAmount and CapitalAmount are independent
     * strings, and nothing here checks that they agree.
     */
    public static class Bill
    {
        private String BillType;
        private String BillName;
        private String BillAmount;
        private String CapitalAmount;
        private String BillContent;
        private String Customer;
        private String TaxNo;
        private String Address;
        private String Bank;
        private String BankAccount;
        private String Remark;

        public String getBillType()
        {
            return BillType;
        }

        public void setBillType(String BillType)
        {
            this.BillType = BillType;
        }

        public String getBillName()
        {
            return BillName;
        }

        public void setBillName(String BillName)
        {
            this.BillName = BillName;
        }

        public String getBillAmount()
        {
            return BillAmount;
        }

        public void setBillAmount(String BillAmount)
        {
            this.BillAmount = BillAmount;
        }

        public String getCapitalAmount()
        {
            return CapitalAmount;
        }

        public void setCapitalAmount(String CapitalAmount)
        {
            this.CapitalAmount = CapitalAmount;
        }

        public String getBillContent()
        {
            return BillContent;
        }

        public void setBillContent(String BillContent)
        {
            this.BillContent = BillContent;
        }

        public String getCustomer()
        {
            return Customer;
        }

        public void setCustomer(String Customer)
        {
            this.Customer = Customer;
        }

        public String getTaxNo()
        {
            return TaxNo;
        }

        public void setTaxNo(String TaxNo)
        {
            this.TaxNo = TaxNo;
        }

        public String getAddress()
        {
            return Address;
        }

        public void setAddress(String Address)
        {
            this.Address = Address;
        }

        public String getBank()
        {
            return Bank;
        }

        public void setBank(String Bank)
        {
            this.Bank = Bank;
        }

        public String getBankAccount()
        {
            return BankAccount;
        }

        public void setBankAccount(String BankAccount)
        {
            this.BankAccount = BankAccount;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        public Bill(String billType, String billName, String billAmount, String capitalAmount, String billContent, String customer, String taxNo, String address, String bank, String bankAccount, String remark)
        {
            BillType = billType;
            BillName = billName;
            BillAmount = billAmount;
            CapitalAmount = capitalAmount;
            BillContent = billContent;
            Customer = customer;
            TaxNo = taxNo;
            Address = address;
            Bank = bank;
            BankAccount = bankAccount;
            Remark = remark;
        }
    }

    /**
     * Requires its Payment at construction; the setter can later replace or clear it.
     */
    public static class PaymentBean
    {
        private Payment Payment;

        public Payment getPayment()
        {
            return Payment;
        }

        public void setPayment(Payment Payment)
        {
            this.Payment = Payment;
        }

        public PaymentBean(Payment Payment)
        {
            this.Payment = Payment;
        }

    }

    /**
     * TotalPay is a separate string and is not summed from PaymentDetails: with two detail rows
     * whose PayAmount values are "200" and "300", TotalPay still holds whatever string the
     * constructor or setTotalPay received, not "500".
     */
    public static class Payment
    {
        private String Start;
        private String End;
        private String Reason;
        private String TotalPay;
        private String Remark;


        /**
         * Rows are PaymentDetailsBean objects; Payment itself does not implement Parcelable, so
         * among these types only the rows, not the whole payment, can be written to a Parcel.
         */
        private List<PaymentDetailsBean> PaymentDetails;

        public String getStart()
        {
            return Start;
        }

        public void setStart(String Start)
        {
            this.Start = Start;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String End)
        {
            this.End = End;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String Reason)
        {
            this.Reason = Reason;
        }

        public String getTotalPay()
        {
            return TotalPay;
        }

        public void setTotalPay(String TotalPay)
        {
            this.TotalPay = TotalPay;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        public List<PaymentDetailsBean> getPaymentDetails()
        {
            return PaymentDetails;
        }

        public void setPaymentDetails(List<PaymentDetailsBean> PaymentDetails)
        {
            this.PaymentDetails = PaymentDetails;
        }

        /**
         * The list argument is stored as given, so a null list stays null and later edits to the
         * caller's list show through getPaymentDetails.
         */
        public Payment(String start, String end, String reason, String totalPay, String remark, List<PaymentDetailsBean> paymentDetails)
        {
            Start = start;
            End = end;
            Reason = reason;
            TotalPay = totalPay;
            Remark = remark;
            PaymentDetails = paymentDetails;
        }
    }

    /**
     * One row of a Payment that can also be written to and rebuilt from an Android Parcel. The
     * Parcel layout is just the seven fields as strings in a fixed order, with no header or field
     * names, so writeToParcel and the Parcel constructor must list fields in the same order;
     * adding a field means inserting it at the same position in both.
     */
    public static class PaymentDetailsBean implements Parcelable
    {
        // BankAccount and bankAccount are separate fields, serialized under distinct keys
        private String FirmName;
        private String PayType;
        private String PayAmount;
        private String BankAccount;
        private String Bank;
        private String bankAccount;
        private String Remark;

        public String getFirmName()
        {
            return FirmName;
        }

        public void setFirmName(String FirmName)
        {
            this.FirmName = FirmName;
        }

        public String getPayType()
        {
            return PayType;
        }

        public void setPayType(String PayType)
        {
            this.PayType = PayType;
        }

        public String getPayAmount()
        {
            return PayAmount;
        }

        public void setPayAmount(String PayAmount)
        {
            this.PayAmount = PayAmount;
        }

        public String getBankAccount()
        {
            return BankAccount;
        }

        public void setBankAccount(String BankAccount)
        {
            this.BankAccount = BankAccount;
        }

        public String getBank()
        {
            return Bank;
        }

        public void setBank(String Bank)
        {
            this.Bank = Bank;
        }

        /**
         * Lower-case accessor pair for the second field, bankAccount; getBankAccount and
         * setBankAccount above reach the capitalised BankAccount instead.
         */
        public String getbankAccount()
        {
            return bankAccount;
        }

        public void setbankAccount(String bankAccount)
        {
            this.bankAccount = bankAccount;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        /**
         * The fourth argument, bankAccount, fills BankAccount and the sixth, bankAccount1, fills
         * the lower-case field. Inside this constructor the simple name bankAccount means the
         * parameter, which is why the lower-case field is written through this.
         */
        public PaymentDetailsBean(String firmName, String payType, String payAmount, String bankAccount, String bank, String bankAccount1, String remark)
        {
            FirmName = firmName;
            PayType = payType;
            PayAmount = payAmount;
            BankAccount = bankAccount;
            Bank = bank;
            this.bankAccount = bankAccount1;
            Remark = remark;
        }

        /**
         * Returns 0 because the object holds only strings and writes no file descriptors into the
         * Parcel.
         */
        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Writes the seven fields in declaration order and ignores flags; a null field is written
         * as a null string, which readString returns as null, so nulls survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.FirmName);
            dest.writeString(this.PayType);
            dest.writeString(this.PayAmount);
            dest.writeString(this.BankAccount);
            dest.writeString(this.Bank);
            dest.writeString(this.bankAccount);
            dest.writeString(this.Remark);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote; because every field is a string, a
         * mismatched order would not fail but would silently move, for example, PayType into
         * FirmName. Being protected, it is reached from other packages only through CREATOR or a
         * subclass.
         */
        protected PaymentDetailsBean(Parcel in)
        {
            this.FirmName = in.readString();
            this.PayType = in.readString();
            this.PayAmount = in.readString();
            this.BankAccount = in.readString();
            this.Bank = in.readString();
            this.bankAccount = in.readString();
            this.Remark = in.readString();
        }

        /**
         * Android looks up this field by the name CREATOR when unparceling a PaymentDetailsBean,
         * so it must stay public, static and named exactly so; createFromParcel delegates to the
         * Parcel constructor and newArray only allocates an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<PaymentDetailsBean> CREATOR = new Parcelable.Creator<PaymentDetailsBean>()
        {
            @Override
            public PaymentDetailsBean createFromParcel(Parcel source)
            {
                return new PaymentDetailsBean(source);
            }

            @Override
            public PaymentDetailsBean[] newArray(int size)
            {
                return new PaymentDetailsBean[size];
            }
        };
    }


    /**
     * Requires its Purchase at construction, like the other payload-first wrappers.
     */
    public static class PurchaseBean
    {
        private Purchase Purchase;

        public Purchase getPurchase()
        {
            return Purchase;
        }

        public void setPurchase(Purchase Purchase)
        {
            this.Purchase = Purchase;
        }

        public PurchaseBean(Purchase Purchase)
        {
            this.Purchase = Purchase;
        }


    }

    /**
     * TotalAmount and TotalBudget are free strings not derived from PurchaseDetails: two rows with
     * Budget "100" and "50" leave TotalBudget at whatever was passed, not "150". The detail list
     * is stored by reference as given.
     */
    public static class Purchase
    {
        private String PurchaseType;
        private String End;
        private String Reason;
        private String TotalAmount;
        private String TotalBudget;
        private String Remark;
        private List<PurchaseDetailsBean> PurchaseDetails;

        public String getPurchaseType()
        {
            return PurchaseType;
        }

        public void setPurchaseType(String PurchaseType)
        {
            this.PurchaseType = PurchaseType;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String End)
        {
            this.End = End;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String Reason)
        {
            this.Reason = Reason;
        }

        public String getTotalAmount()
        {
            return TotalAmount;
        }

        public void setTotalAmount(String TotalAmount)
        {
            this.TotalAmount = TotalAmount;
        }

        public String getTotalBudget()
        {
            return TotalBudget;
        }

        public void setTotalBudget(String TotalBudget)
        {
            this.TotalBudget = TotalBudget;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String Remark)
        {
            this.Remark = Remark;
        }

        public List<PurchaseDetailsBean> getPurchaseDetails()
        {
            return PurchaseDetails;
        }

        public void setPurchaseDetails(List<PurchaseDetailsBean> PurchaseDetails)
        {
            this.PurchaseDetails = PurchaseDetails;
        }

        public Purchase(String purchaseType, String end, String reason, String totalAmount, String totalBudget, String remark, List<PurchaseDetailsBean> purchaseDetails)
        {
            PurchaseType = purchaseType;
            End = end;
            Reason = reason;
            TotalAmount = totalAmount;
            TotalBudget = totalBudget;
            Remark = remark;
            PurchaseDetails = purchaseDetails;
        }
    }

    /**
     * Follows the same Parcelable pattern as PaymentDetailsBean, with six string fields and no
     * header in the Parcel layout.
     */
    public static class PurchaseDetailsBean implements Parcelable
    {
        private String Name;
        private String Amount;
        private String Version;
        private String Norm;
        private String Budget;
        private String Directions;

        public String getName()
        {
            return Name;
        }

        public void setName(String Name)
        {
            this.Name = Name;
        }

        public String getAmount()
        {
            return Amount;
        }

        public void setAmount(String Amount)
        {
            this.Amount = Amount;
        }

        public String getVersion()
        {
            return Version;
        }

        public void setVersion(String Version)
        {
            this.Version = Version;
        }

        public String getNorm()
        {
            return Norm;
        }

        public void setNorm(String Norm)
        {
            this.Norm = Norm;
        }

        public String getBudget()
        {
            return Budget;
        }

        public void setBudget(String Budget)
        {
            this.Budget = Budget;
        }

        public String getDirections()
        {
            return Directions;
        }

        public void setDirections(String Directions)
        {
            this.Directions = Directions;
        }

        /**
         * Takes the six values positionally in field declaration order; there is no empty
         * constructor apart from the Parcel one.
         */
        public PurchaseDetailsBean(String name, String amount, String version, String norm, String budget, String directions)
        {
            Name = name;
            Amount = amount;
            Version = version;
            Norm = norm;
            Budget = budget;
            Directions = directions;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * This write order defines the Parcel layout and must match the read order in the Parcel
         * constructor field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.Name);
            dest.writeString(this.Amount);
            dest.writeString(this.Version);
            dest.writeString(this.Norm);
            dest.writeString(this.Budget);
            dest.writeString(this.Directions);
        }

        /**
         * Six reads match the six writes; an extra or missing read on either side would shift
         * every later field by one position.
         */
        protected PurchaseDetailsBean(Parcel in)
        {
            this.Name = in.readString();
            this.Amount = in.readString();
            this.Version = in.readString();
            this.Norm = in.readString();
            this.Budget = in.readString();
            this.Directions = in.readString();
        }

        /**
         * Creator is written unqualified here, resolved through the member type inherited from
         * Parcelable, while PaymentDetailsBean spells it Parcelable.Creator; both name the same
         * interface.
         */
        public static final Creator<PurchaseDetailsBean> CREATOR = new Creator<PurchaseDetailsBean>()
        {
            @Override
            public PurchaseDetailsBean createFromParcel(Parcel source)
            {
                return new PurchaseDetailsBean(source);
            }

            @Override
            public PurchaseDetailsBean[] newArray(int size)
            {
                return new PurchaseDetailsBean[size];
            }
        };
    }

    /**
     * Built empty and filled by setBusinessTrip, so getBusinessTrip returns null until then.
     */
    public static class BusinessTripBean
    {
        private BusinessTrip BusinessTrip;

        public BusinessTrip getBusinessTrip()
        {
            return BusinessTrip;
        }

        public void setBusinessTrip(BusinessTrip BusinessTrip)
        {
            this.BusinessTrip = BusinessTrip;
        }

    }

    /**
     * Days is a string and is not computed from Start and End, so it holds whatever text the
     * caller sets; with no constructor all seven fields start null.
     */
    public static class BusinessTrip
    {
        private String Start;
        private String End;
        private String Days;
        private String Destination;
        private String Traffic;
        private String Reason;
        private String Detail;

        public String getStart()
        {
            return Start;
        }

        public void setStart(String Start)
        {
            this.Start = Start;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String End)
        {
            this.End = End;
        }

        public String getDays()
        {
            return Days;
        }

        public void setDays(String Days)
        {
            this.Days = Days;
        }

        public String getDestination()
        {
            return Destination;
        }

        public void setDestination(String Destination)
        {
            this.Destination = Destination;
        }

        public String getTraffic()
        {
            return Traffic;
        }

        public void setTraffic(String Traffic)
        {
            this.Traffic = Traffic;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String Reason)
        {
            this.Reason = Reason;
        }

        public String getDetail()
        {
            return Detail;
        }

        public void setDetail(String Detail)
        {
            this.Detail = Detail;
        }
    }

    /**
     * One entry of a Reissue's Sign list, pairing a SignTime string with an int Count. It offers
     * both an all-field constructor and an empty one; with the empty one SignTime is null and
     * Count is 0.
     */
    public static class ReissueList
    {
        private String SignTime;
        private int Count;

        public ReissueList(String signTime, int count)
        {
            SignTime = signTime;
            Count = count;
        }

        public ReissueList()
        {
        }

        public String getSignTime()
        {
            return SignTime;
        }

        public void setSignTime(String signTime)
        {
            SignTime = signTime;
        }

        public int getCount()
        {
            return Count;
        }

        public void setCount(int count)
        {
            Count = count;
        }
    }

    /**
     * Holds one Date, a Sign list of ReissueList entries and a Reason; the empty constructor
     * leaves all three null.
     */
    public static class Reissue
    {
        private String Date;
        private List<ReissueList> Sign;
        private String Reason;

        public Reissue()
        {
        }

        /**
         * The sign list is stored by reference, so entries added to the caller's list later also
         * appear through getSign.
         */
        public Reissue(String date, List<ReissueList> sign, String reason)
        {
            Date = date;
            Sign = sign;
            Reason = reason;
        }

        public String getDate()
        {
            return Date;
        }

        public void setDate(String date)
        {
            Date = date;
        }

        public List<ReissueList> getSign()
        {
            return Sign;
        }

        public void setSign(List<ReissueList> sign)
        {
            Sign = sign;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String reason)
        {
            Reason = reason;
        }
    }

    /**
     * Only the one-argument constructor exists, so there is no empty ReissueBean even though
     * Reissue itself has one.
     */
    public static class ReissueBean
    {
        private Reissue Reissue;

        public Reissue getReissue()
        {
            return Reissue;
        }

        public void setReissue(Reissue Reissue)
        {
            this.Reissue = Reissue;
        }

        /**
         * The fully qualified parameter type names the same nested Reissue class; in the body the
         * simple name Reissue refers to the field, so the assignment stores the argument there.
         */
        public ReissueBean(com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.Reissue reissue)
        {
            Reissue = reissue;
        }
    }

    /**
     * Two-string payload with only the implicit constructor; Title and Content are null until set.
     */
    public static class General
    {
        private String Title;
        private String Content;

        public String getTitle()
        {
            return Title;
        }

        public void setTitle(String title)
        {
            Title = title;
        }

        public String getContent()
        {
            return Content;
        }

        public void setContent(String content)
        {
            Content = content;
        }
    }

    /**
     * Built empty and filled by setGeneral, like EmpLeaveBean.
     */
    public static class GeneralBean
    {
        private General General;

        public General getGeneral()
        {
            return General;
        }

        public void setGeneral(General General)
        {
            this.General = General;
        }
    }

    /**
     * Pairs one Remark with rows of MaterialRequisitionList; the only constructor takes both, so
     * there is no empty instance.
     */
    public static class MaterialRequisition
    {
        private String Remark;
        /**
         * The field is named List while its type is java.util.List; Java keeps type names and
         * variable names apart, so in setList and the constructor the bare name List on the left
         * of the assignment means this field.
         */
        private List<MaterialRequisitionList> List;

        public MaterialRequisition(String remark, List<MaterialRequisitionList> list)
        {
            Remark = remark;
            List = list;
        }

        public String getRemark()
        {
            return Remark;
        }

        public void setRemark(String remark)
        {
            Remark = remark;
        }

        public List<MaterialRequisitionList> getList()
        {
            return List;
        }

        public void setList(List<MaterialRequisitionList> list)
        {
            List = list;
        }
    }

    /**
     * Requires its MaterialRequisition at construction; the qualified parameter type names the
     * same nested class as the field.
     */
    public static class MaterialRequisitionBean
    {
        private MaterialRequisition MaterialRequisition;

        public MaterialRequisition getMaterialRequisition()
        {
            return MaterialRequisition;
        }

        public void setMaterialRequisition(MaterialRequisition MaterialRequisition)
        {
            this.MaterialRequisition = MaterialRequisition;
        }

        public MaterialRequisitionBean(com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.MaterialRequisition materialRequisition)
        {
            MaterialRequisition = materialRequisition;
        }

    }

    /**
     * Each row keeps Count as a string, so a value such as "3" or "" is stored as typed with no
     * numeric check.
     */
    public static class MaterialRequisitionList
    {
        private String Name;
        private String Count;
        private String Use;

        public MaterialRequisitionList(String name, String count, String use)
        {
            Name = name;
            Count = count;
            Use = use;
        }

        public String getName()
        {
            return Name;
        }

        public void setName(String name)
        {
            Name = name;
        }

        public String getCount()
        {
            return Count;
        }

        public void setCount(String count)
        {
            Count = count;
        }

        public String getUse()
        {
            return Use;
        }

        public void setUse(String use)
        {
            Use = use;
        }
    }

    /**
     * Wraps a ConTract; the wrapper does not implement Serializable, only the ConTract inside
     * does.
     */
    public static class ConTractBean
    {
        private ConTract ConTract;

        public ConTract getConTract()
        {
            return ConTract;
        }

        public void setConTract(ConTract ConTract)
        {
            this.ConTract = ConTract;
        }

        public ConTractBean(com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.ConTract conTract)
        {
            ConTract = conTract;
        }

    }

    /**
     * Serializable, as is ContractContent, so the whole tree can go through Java serialization
     * provided the List implementation passed in is serializable too, as ArrayList is. No
     * serialVersionUID is declared, so the JVM derives one from the class shape and changing
     * fields changes it.
     */
    public static class ConTract implements Serializable
    {
        private String Number;
        private String Category;
        private String Content;
        private List<ContractContent> ContractContents;

        /**
         * ContractContents is stored as passed, so null stays null and later changes to the
         * caller's list show through.
         */
        public ConTract(String number, String category, String content, List<ContractContent> contractContents)
        {
            Number = number;
            Category = category;
            Content = content;
            ContractContents = contractContents;
        }

        public String getNumber()
        {
            return Number;
        }

        public void setNumber(String number)
        {
            Number = number;
        }

        public String getCategory()
        {
            return Category;
        }

        public void setCategory(String category)
        {
            Category = category;
        }

        public String getContent()
        {
            return Content;
        }

        public void setContent(String content)
        {
            Content = content;
        }

        public List<ContractContent> getContractContents()
        {
            return ContractContents;
        }

        public void setContractContents(List<ContractContent> contractContents)
        {
            ContractContents = contractContents;
        }
    }

    /**
     * Seven positional string arguments in declaration order; since all share the String type,
     * swapping phone and email, say, compiles and stores each under the other's field.
     */
    public static class ContractContent implements Serializable
    {
        private String SubContractors;
        private String Organization;
        private String Department;
        private String Managers;
        private String Phone;
        private String Email;
        private String Fax;

        public ContractContent(String subContractors, String organization, String department, String managers, String phone, String email, String fax)
        {
            SubContractors = subContractors;
            Organization = organization;
            Department = department;
            Managers = managers;
            Phone = phone;
            Email = email;
            Fax = fax;
        }

        public String getSubContractors()
        {
            return SubContractors;
        }

        public void setSubContractors(String subContractors)
        {
            SubContractors = subContractors;
        }

        public String getOrganization()
        {
            return Organization;
        }

        public void setOrganization(String organization)
        {
            Organization = organization;
        }

        public String getDepartment()
        {
            return Department;
        }

        public void setDepartment(String department)
        {
            Department = department;
        }

        public String getManagers()
        {
            return Managers;
        }

        public void setManagers(String managers)
        {
            Managers = managers;
        }

        public String getPhone()
        {
            return Phone;
        }

        public void setPhone(String phone)
        {
            Phone = phone;
        }

        public String getEmail()
        {
            return Email;
        }

        public void setEmail(String email)
        {
            Email = email;
        }

        public String getFax()
        {
            return Fax;
        }

        public void setFax(String fax)
        {
            Fax = fax;
        }
    }


    /**
     * The one wrapper here whose field is a list rather than a single payload; the list is stored
     * as passed, so an empty list gives a bean with no items and null stays null.
     */
    public static class ReimBursedBean
    {

        private List<ReimBursed> ReimBursed;

        public List<ReimBursed> getReimBursed()
        {
            return ReimBursed;
        }

        public void setReimBursed(List<ReimBursed> ReimBursed)
        {
            this.ReimBursed = ReimBursed;
        }

        public ReimBursedBean(List<ReimBursed> reimBursed)
        {
            ReimBursed = reimBursed;
        }

    }

    /**
     * Amount is a double, so values like 12.5 are kept in binary floating point; summing items can
     * give results such as 0.30000000000000004 for 0.1 + 0.2.
     */
    public static class ReimBursed implements Serializable
    {
        private double Amount;
        private String Categories;
        private String Details;

        public ReimBursed(double amount, String categories, String details)
        {
            Amount = amount;
            Categories = categories;
            Details = details;
        }

        public double getAmount()
        {
            return Amount;
        }

        public void setAmount(double amount)
        {
            Amount = amount;
        }

        public String getCategories()
        {
            return Categories;
        }

        public void setCategories(String categories)
        {
            Categories = categories;
        }

        public String getDetails()
        {
            return Details;
        }

        public void setDetails(String details)
        {
            Details = details;
        }
    }

    /**
     * Requires its Leave at construction; unlike Leave, the wrapper does not implement
     * Serializable.
     */
    public static class LeaveBean
    {
        private Leave Leave;

        public Leave getLeave()
        {
            return Leave;
        }

        public void setLeave(Leave Leave)
        {
            this.Leave = Leave;
        }

        public LeaveBean(com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.Leave leave)
        {
            Leave = leave;
        }

    }

    /**
     * Days is a string independent of Start and End; nothing computes it from the dates.
     */
    public static class Leave implements Serializable
    {
        private String Type;
        private String Start;
        private String End;
        private String Days;
        private String Reason;

        /**
         * Argument order is type, start, end, days, reason; all are strings, so a swapped pair
         * compiles unnoticed.
         */
        public Leave(String type, String start, String end, String days, String reason)
        {
            Type = type;
            Start = start;
            End = end;
            Days = days;
            Reason = reason;
        }

        public String getType()
        {
            return Type;
        }

        public void setType(String type)
        {
            Type = type;
        }

        public String getStart()
        {
            return Start;
        }

        public void setStart(String start)
        {
            Start = start;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String end)
        {
            End = end;
        }

        public String getDays()
        {
            return Days;
        }

        public void setDays(String days)
        {
            Days = days;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String reason)
        {
            Reason = reason;
        }
    }

    /**
     * The constructor is the only way to create one; it assigns through this.Out while setOut
     * assigns the bare name Out, and both reach the same field.
     */
    public static class OutBean
    {

        private Out Out;

        public OutBean(Out out)
        {
            this.Out = out;
        }

        public Out getOut()
        {
            return Out;
        }

        public void setOut(Out out)
        {
            Out = out;
        }
    }

    /**
     * Field initializers run before the constructor body regardless of where they appear in the
     * class, so the empty-string defaults are overwritten by the constructor's arguments; passing
     * null for an argument therefore leaves that field null, not "".
     */
    public static class Out implements Serializable
    {
        public Out(String start, String end, String days, String address, String reason)
        {
            Start = start;
            End = end;
            Days = days;
            Address = address;
            Reason = reason;
        }

        private String Start = "";
        private String End = "";
        private String Days = "";
        private String Address = "";
        private String Reason = "";

        public String getStart()
        {
            return Start;
        }

        public void setStart(String start)
        {
            Start = start;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String end)
        {
            End = end;
        }

        public String getDays()
        {
            return Days;
        }

        public void setDays(String days)
        {
            Days = days;
        }

        // The place is stored in the Address field
        public String getPlace()
        {
            return Address;
        }

        public void setPlace(String address)
        {
            Address = address;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String reason)
        {
            Reason = reason;
        }
    }

    public static class OverBean
    {
        private Over Over;

        public Over getOver()
        {
            return Over;
        }

        public void setOver(Over Over)
        {
            this.Over = Over;
        }

        public OverBean(com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.Over over)
        {
            Over = over;
        }
    }

    /**
     * Same shape as Out without the place field and without empty-string defaults; the single
     * constructor assigns all four fields, so each holds exactly the argument passed, null
     * included.
     */
    public static class Over implements Serializable
    {
        public Over(String start, String end, String days, String reason)
        {
            Start = start;
            End = end;
            Days = days;
            Reason = reason;
        }

        private String Start;
        private String End;
        private String Days;
        private String Reason;

        public String getStart()
        {
            return Start;
        }

        public void setStart(String start)
        {
            Start = start;
        }

        public String getEnd()
        {
            return End;
        }

        public void setEnd(String end)
        {
            End = end;
        }

        public String getDays()
        {
            return Days;
        }

        public void setDays(String days)
        {
            Days = days;
        }

        public String getReason()
        {
            return Reason;
        }

        public void setReason(String reason)
        {
            Reason = reason;
        }
    }


}
