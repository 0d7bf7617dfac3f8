package app.guest.usecase4

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface CalneZaUseCase {
  /**
   * Each emitted Result holds every list of eventId converted to T, or an ErrorResponse.
   */
  fun <T> loadEvents(eventId: Int, type: d_2<T>): t_2<Result<List<T>, ErrorResponse>>
}
