/*
 * Small text helpers: null-tolerant string conversion and comparison, price formatting, password
 * checking and phone-number grouping. It also includes a self-contained decorator example, where
 * testDecorator wraps a concrete component in decorator A and then decorator B. Calling the outer
 * operation runs the chain innermost first.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garvevik.xiaoyingschedule.R;

public class MyTextUtils {

    /**
     * Null or zero-length input becomes "", and anything else is converted with toString.
     */
    public static String isEmpty(CharSequence charSequence) {
        if (charSequence == null || charSequence.length() == 0) {
            return "";
        }
        return charSequence.toString();
    }

    /**
     * Non-null values are compared after trimming both. When one side is null, it matches only an
     * empty other side. For a null b the length of a is checked untrimmed, while for a null a the
     * value of b is trimmed first.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        boolean res=true;
        if (a != null) {
            if(b != null) {
                res=a.toString().trim().equals(b.toString().trim());
            }else{
                if(a.toString().length()!=0){
                    res=false;
                }
            }
        }else if(b !=null && b.toString().trim().length()!=0){
            res=false;
        }
        return res;
    }

    public static String formatPrice(Context context, double price) {
        return String.format(context.getString(R.string.submit_order_food_price), formatDouble(price));
    }

    @NonNull
    public static String formatDouble(double price) {
        // Adding 0.5 before truncating rounds non-negative prices to whole cents. Whole amounts
        // print without decimals, for example 3.0 gives 300 and then "3". Otherwise the float
        // quotient is printed, so 2.5 gives "2.5" and 1.234 gives 123 and then "1.23".
        int temp = (int) (price * 100 + 0.5);
        return temp % 10 > 0 ? String.valueOf(temp / 100f) : temp % 100 > 0 ? String.valueOf(temp / 100f) : String.valueOf(temp / 100);
    }

    public static void testDecorator(){
        ConcreteComponent concreteComponent = new ConcreteComponent();
        ConcreteDecoratorA decoratorA = new ConcreteDecoratorA();
        ConcreteDecoratorB decoratorB = new ConcreteDecoratorB();
        decoratorA.setComponent(concreteComponent);
        decoratorB.setComponent(decoratorA);
        // Output order is the concrete component, then A, then B's added behavior, then B. Each
        // decorator calls super.operation before its own work.
        decoratorB.operation();
    }

    //定义一个对象接口，可以给这些对象动态地添加职责
    public static interface Component{
        public void operation();
    }

    //定义一个具体的对象，也可以给这个对象添加一些职责
    public static class ConcreteComponent implements Component{

        public ConcreteComponent(){

        }
        @Override
        public void operation() {
            System.out.println("具体对象的操作");
        }

    }
    //装饰角色，继承Component类，从外类来扩展Component类的功能，但对于Component来说，是无需知道Decorator的存在的
    public static class Decorator implements Component,Cloneable{

        private Component component;
        public void setComponent(Component component){
            this.component=component;
        }
        @Override
        public void operation() {
            // An unset component makes the call a no-op rather than failing.
            if(component!=null){
                component.operation();
            }
        }

        @Override
        protected Object clone() {

            Decorator obj=null;
            try {
                // Object.clone makes a shallow copy, so the clone shares the wrapped component.
                obj=(Decorator) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return obj;
        }

    }

    public static class ConcreteDecoratorB extends Decorator{

        @Override
        public void operation() {
            super.operation();
            this.addBehavior();
            System.out.println("具体装饰对象B的操作");
        }
        //为Component添加一个行为
        private void addBehavior(){
            System.out.println("添加新行为");
        }
    }

    public static class ConcreteDecoratorA extends Decorator {
        private String addState;
        @Override
        public void operation() {
            super.operation();
            addState = "New State";
            System.out.println("具体装饰对象A的操作");
        }
    }

    public static boolean checkPasswordFormat(Context context, String passWordStr) {
        boolean hasNum = false;//输入的密码是否是数字和字母的组合
        boolean hasLetter = false;
        // A blank password shows a toast; one shorter than six characters returns false silently.
        // Otherwise every character must be a digit or a letter, and at least one of each is
        // required. No upper length limit is applied.
        if (passWordStr.trim().length() == 0) {
            ToastUtil.showToast(context.getString(R.string.reset_password010));
        } else if (passWordStr.length() < 6) {

        } else {
            for (int i = 0; i < passWordStr.length(); i++) {
                char ch = passWordStr.charAt(i);

                if (Character.isDigit(ch)) {
                    hasNum = true;
                } else if (Character.isLetter(ch)) {
                    hasLetter = true;
                } else {
                    String RegEx = "^[0-9A-Za-z]{6,16}$";

                    // A single character can never meet the 6 to 16 length in the pattern, so any
                    // character that is neither a digit nor a letter returns false.
                    if (String.valueOf(ch).matches(RegEx) == false) {
                        return false;
                    }

                }
            }
            if (hasNum && hasLetter) {
                return true;
            }
        }
        return false;
    }

    public static String getFormatPhone(String phone){
        String formatPhone = phone;
        if(TextUtils.isEmpty(phone)){
            formatPhone = "";
        }else if(phone.length() == 11){
            formatPhone = phone.substring(0,3) + " " + phone.substring(3,7)
                    + " " + phone.substring(7,11);
        }
        return formatPhone;
    }

}
