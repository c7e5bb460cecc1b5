/*
 * Gson target for the paginated matches reply, whose JSON nests response_payload.data.matches. The
 * public getters walk that chain, so callers read matches, page info, totals and the pending count
 * without touching the inner classes. The result object carries the success flag and count.
 */
package co.cytador.cytador.services.api.response;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.Match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiPaginatedResponse {
    @SerializedName("response_payload")
    private Payload payload;

    @SerializedName("result")
    private Result result;

    /**
     * Each getter dereferences payload, data and matches in turn, so a reply missing any of those
     * objects makes it throw NullPointerException.
     */
    public List<Match> getData() {
        return payload.getData().getMatches().getData();
    }

    public Integer getNextPage() {
        return payload.getData().getMatches().getNextPage();
    }
    public Integer getPending() {
        return payload.getData().getPending();
    }

    public Integer getTotal(){
        return payload.getData().getMatches().getTotal();
    }

    public boolean isSuccess() {
        return result.isSuccess();
    }

    public int getCount() {
        return result.count;
    }

    private static class Payload {
        private Data data;
        public Data getData() {
            return data;
        }
    }

    private static class Data {
        Matches matches;
        Integer pending;

        public Matches getMatches() {
            return matches;
        }

        public Integer getPending() {
            return pending;
        }
    }

    private static class Matches {
        private List<Match> data;
        @SerializedName("next_page_url")
        String nextPageUrl;
        @SerializedName("current_page")
        private int currentPage;
        private int total;

      public List<Match> getData() {
          return data;
      }

      /**
       * Derives the page number instead of parsing the URL: with current_page 2 and a non-null
       * next_page_url it returns 3, while a null URL marks the last page and yields null.
       */
      public @Nullable Integer getNextPage() {
          return nextPageUrl == null ? null : currentPage + 1;
      }

      public int getTotal() {
            return total;
      }
    }

    private static class Result {
        private int count;
        private boolean success;

        boolean isSuccess() {
            return success;
        }

        public int getCount() {
            return count;
        }
    }
}
