package co.cytador.cytador;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed with the app package co.cytador.cytador.
         */
        public static final String C2D_MESSAGE =
                "co.cytador.cytador.permission.C2D_MESSAGE";
    }
}
