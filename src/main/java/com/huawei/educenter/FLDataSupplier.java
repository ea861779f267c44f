/*
 * Contract for producing a list of card data for one layout tree item, given the parse context and
 * the parent node.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLNodeData;

import java.util.List;

public interface FLDataSupplier {
	List<? extends com.huawei.flexiblelayout.data.FLCardData>
	supply(com.huawei.flexiblelayout.data.FLParseContext flexibleConfig,
			com.huawei.flexiblelayout.data.FLayoutTree.Item sessionParams,
			FLNodeData parentData);
}
