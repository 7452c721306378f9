package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.AddressBean;

import java.util.List;

public interface SearchContact {

    interface Presenter {

        /**
         * Searches by a region name and answers with a list of AddressBean.
         */
        void searchParkArea(String regionName);
    }

    interface View extends BaseView {

        void success(List<AddressBean> addresses);

        void fail(String msg);
    }
}
