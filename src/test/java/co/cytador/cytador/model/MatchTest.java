/*
 * Checks that Match equality and hashing go by id alone, so a match's status does not count.
 */
package co.cytador.cytador.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class MatchTest {

    @Test
    public void copiesOfOneMatchAreOneEntryInAHashSet() {
        Gson gson = new Gson();
        Match unseen = gson.fromJson("{\"id\":3,\"status\":\"unseen\"}", Match.class);
        Match seen = gson.fromJson("{\"id\":3,\"status\":\"seen\"}", Match.class);
        Match other = gson.fromJson("{\"id\":4,\"status\":\"unseen\"}", Match.class);

        // Ids 3, 3 and 4 give a set of two: the two id-3 matches, unseen and seen, must count as
        // one entry.
        assertEquals(2, new HashSet<>(Arrays.asList(unseen, seen, other)).size());
    }
}
