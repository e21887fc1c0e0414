/*
 * Merges a list of products into the product table. Each incoming product is matched by product id
 * against the rows read once at the start. It is inserted if absent and updated in place if it
 * differs. The result is true only when every create and update attempted reports success, and an
 * SQLException during the merge returns false.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;
import java.util.List;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.ProductModel;

public class ProductDBHelper extends DbHelper<ProductModel> {

    public ProductDBHelper(Context context) {
        super(context);
    }

    public ProductDBHelper(Context context, Class persistentClass) {
        super(context, persistentClass);
    }

    public ProductDBHelper(Context context, Class persistentClass, String helperName) {
        super(context, persistentClass, helperName);
    }

    public boolean SaveProducts(List<ProductModel> apiProducts) {
        try {
            List<ProductModel> dbProducts = getAll();
            boolean success = true;
            for (final ProductModel apiProduct : apiProducts) {
                ProductModel f = (ProductModel) CollectionUtils.find(dbProducts, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        ProductModel model = (ProductModel) o;
                        // Matches on product id only; the other fields decide afterwards whether
                        // an update is needed.
                        return model.getProductId() == apiProduct.getProductId();
                    }
                });
                if (f == null) {
                    success &= create(apiProduct) > 0;
                } else if (!f.equals(apiProduct)) {
                    // Reuses the stored row's id so update replaces that row rather than inserting
                    // a duplicate.
                    apiProduct.setId(f.getId());
                    success &= update(apiProduct, false);
                }
            }
            return success;
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage() + e.getStackTrace());
            return false;
        }
    }
}
