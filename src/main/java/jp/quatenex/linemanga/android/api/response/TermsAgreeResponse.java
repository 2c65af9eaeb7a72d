/*
 * Models the response to agreeing to the terms as an immutable chain: the response holds a Result,
 * and the Result holds Terms, which carries an int version. Every class here is final, and its
 * fields are final and set only by its constructor. None of the constructors rejects null, so
 * getResult().getTerms().getVersion() can fail at either step. Equality in each class compares the
 * exact class and then the single field it holds.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;


public final class TermsAgreeResponse extends ApiResponse {

	private final Result result;

	public TermsAgreeResponse(Result result) {
		this.result = result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Because the class is final, this exact-class test accepts the same objects an instanceof
		// test would accept.
		if (o == null || TermsAgreeResponse.class != o.getClass()) return false;
		TermsAgreeResponse that = (TermsAgreeResponse) o;
		return Objects.equals(this.result, that.result);
	}

	public Result getResult() {
		return result;
	}

	@Override
	public int hashCode() {
		return Objects.hash(result);
	}

	@Override
	public String toString() {
		return "TermsAgreeResponse{" +
				"result=" + result +
				'}';
	}

	public static final class Result {
		private final Terms terms;

		public Result(Terms terms) {
			this.terms = terms;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || Result.class != o.getClass()) return false;
			Result result = (Result) o;
			return Objects.equals(this.terms, result.terms);
		}

		public Terms getTerms() {
			return terms;
		}

		@Override
		public int hashCode() {
			return Objects.hash(terms);
		}

		@Override
		public String toString() {
			return "Result{" +
					"terms=" + terms +
					'}';
		}

		public static final class Terms {
			private final int version;

			public Terms(int version) {
				this.version = version;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) return true;
				if (o == null || Terms.class != o.getClass()) return false;
				Terms terms = (Terms) o;
				// version is compared as a primitive, while hashCode boxes it through
				// Objects.hash; equal versions therefore always hash alike.
				return version == terms.version;
			}

			public int getVersion() {
				return version;
			}

			@Override
			public int hashCode() {
				return Objects.hash(version);
			}

			@Override
			public String toString() {
				return "Terms{version=" + version + '}';
			}
		}
	}
}
