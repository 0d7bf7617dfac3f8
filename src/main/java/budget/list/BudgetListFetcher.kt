package budget.list

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface BudgetListFetcher {

    /**
     * The caller picks the target type; failures arrive inside the Result, not thrown.
     */
    fun <T> fetchList(type: d_2<T>): t_2<Result<List<T>, ErrorResponse>>
}
