// Rows of the WeChat customer-service list: each service's display name.
package com.belvitia.lelstudent.adapter;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.main.Customer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The caller supplies the row layout, and only the name view in it is filled.
 */
public class CustomerAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {

    public CustomerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Customer item) {
        // A null name is bound as empty text, so a reused row never keeps the previous customer's
        // name.
        helper.setText(R.id.tvCustomerItemName, item.getName() == null ? "" : item.getName());
    }
}
