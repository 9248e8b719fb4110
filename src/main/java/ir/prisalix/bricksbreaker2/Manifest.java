package ir.prisalix.bricksbreaker2;

/**
 * This class stores the permissions.
 */
public final class Manifest {
	public static final class permission {
				/**
				 * Permission name is the package name plus the C2D_MESSAGE suffix.
				 */
				public static final String C2D_MESSAGE = "ir.prisalix.bricksbreaker2.permission.C2D_MESSAGE";
			}
}
