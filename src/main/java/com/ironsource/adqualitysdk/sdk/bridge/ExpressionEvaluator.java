/*
 * Turns a token list into an executable tree of statements and expression nodes, with one method
 * per precedence level from expression (assignment, the lowest) down to primary. Each instance
 * keeps the token list and a cursor that peek, next, accept and the expect helpers share and move,
 * and compile resets both, so one instance handles one list at a time. Every node gets an
 * ExpressionConfig with the script name and the index of its source token. Every parse error is an
 * IllegalArgumentException whose message starts with tag/name. Object keys go through keyParser,
 * which calls back into parseWholeExpression, and that method uses a separate parser.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Parser of the check scripts (recursive descent over the Tokenizer's tokens):
//   statement: { ... } | var a [= e], ... | if (e) s [else s] | while (e) s | return [e] | break | continue
//              | e                                            (each may end with ;)
//   e: name = e | e || e | e && e | == != | < > <= >= | + - | * / % | ! - (prefix)
//      | e.name | e.name(args) | e[e] | f(args) | (e) | [e, ...] | {key: e, ...}
//      | number | 'string' | "string" | true | false | null | name
// Object keys are parsed by ObjectKeyParser, which accepts a string or a name.
public final class ExpressionEvaluator {
    /**
     * Takes a raw token list and returns a parsed object; key() uses it to turn the tokens before
     * ':' into a node.
     */
    interface ListHandler {
        Object call(List tokens);
    }

    /**
     * tag only prefixes error messages, while name is both in the prefix and in every node's
     * ExpressionConfig.
     */
    private final String tag;
    private final String name;
    /**
     * Bound to this evaluator so its errors carry the same tag and name.
     */
    private final ListHandler keyParser = new ObjectKeyParser(this);
    private List<Token> tokens;
    /**
     * Index of the next unread token. next never moves it past an END token, so peek stays in
     * range as long as the list ends with END.
     */
    private int position;

    public ExpressionEvaluator(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    /**
     * Needs source to end with an END token, or peek runs off the list. Statements are read until
     * END and wrapped in one block: 'var a = 1; a + 2' gives a block of a CheckList and an
     * ExpressionStatement.
     */
    public final Executable compile(List<Token> source) {
        tokens = source;
        position = 0;
        List<Executable> statements = new ArrayList<>();
        while (peek().kind != Token.Kind.END) {
            statements.add(statement());
        }
        return new StatementBlock(statements);
    }

    // Parses the tokens as one whole expression.
    static ExpressionNode parseWholeExpression(ExpressionEvaluator evaluator, List<Token> source) {
        // A separate parser is used because key() calls this in the middle of a parse, and reusing
        // the caller would reset its tokens and position.
        ExpressionEvaluator parser = new ExpressionEvaluator(evaluator.tag, evaluator.name);
        // Copied so that adding END below leaves the caller's list unchanged.
        parser.tokens = new ArrayList<>(source);
        if (source.isEmpty() || source.get(source.size() - 1).kind != Token.Kind.END) {
            // The added END sits one past the last token's index, or at 0 for an empty list, so an
            // error points just after the key.
            int end = source.isEmpty() ? 0 : source.get(source.size() - 1).index + 1;
            parser.tokens.add(new Token(Token.Kind.END, "", end));
        }
        ExpressionNode node = parser.expression();
        // Rejects leftover tokens: key tokens 'a b' parse as a, then fail at b.
        parser.expectEnd();
        return node;
    }

    /**
     * Always throws, which lets ObjectKeyParser raise an error with this evaluator's tag and name.
     */
    static void fail(ExpressionEvaluator evaluator, String message) {
        throw evaluator.error(message);
    }

    private Executable statement() {
        Token token = next();
        // next stays on END, so this check stops an endless loop of empty statements at the end of
        // input.
        if (token.kind == Token.Kind.END) {
            throw error("statement expected at " + token.index);
        }
        if (token.is("{")) {
            List<Executable> statements = new ArrayList<>();
            while (!peek().is("}")) {
                if (peek().kind == Token.Kind.END) {
                    throw error("'}' missing at " + token.index);
                }
                statements.add(statement());
            }
            // Consumes the '}' that the loop stopped at.
            next();
            return new StatementBlock(statements);
        }
        if (token.is(";")) {
            // A lone ';' becomes an empty block.
            return new StatementBlock(new ArrayList<Executable>());
        }
        Executable statement;
        if (token.is("var")) {
            List<ExpressionNode> declarations = new ArrayList<>();
            do {
                Token nameToken = expect(Token.Kind.NAME);
                Identifier identifier = new Identifier(nameToken.text, config(nameToken));
                if (accept("=")) {
                    // 'var a = e' builds the same node that an assignment 'a = e' builds; a bare
                    // 'var a' keeps only the Identifier.
                    declarations.add(new MemberAccessExpression(identifier, expression(), config(nameToken)));
                } else {
                    declarations.add(identifier);
                }
            } while (accept(","));
            // Declarations are kept in source order, so 'var a = 1, b = a' can see a.
            statement = new CheckList(declarations);
        } else if (token.is("if")) {
            ExpressionNode condition = parenthesised();
            Executable then = statement();
            // Returns early because the branch statements have already consumed their own ';'.
            // Since the inner statement() call checks for else first, an else goes with the
            // nearest if.
            return new IfStatement(condition, then, accept("else") ? statement() : null);
        } else if (token.is("while")) {
            ExpressionNode condition = parenthesised();
            return new ConditionalStep(condition, statement());
        } else if (token.is("return")) {
            Token following = peek();
            // A return has no value when ';', '}' or the end of input follows it, so 'return }'
            // does not try to parse '}' as an expression.
            boolean bare = following.is(";") || following.is("}") || following.kind == Token.Kind.END;
            statement = new ReturnStatement(bare ? null : expression());
        } else if (token.is("break") || token.is("continue")) {
            statement = new JumpStatement(token.is("break"));
        } else {
            // Puts back the token that next read. This is sound because that token is not END, so
            // next did advance.
            position--;
            statement = new ExpressionStatement(expression());
        }
        // The semicolon is optional, so 'a = 1 b = 2' parses as two statements.
        accept(";");
        return statement;
    }

    private ExpressionNode parenthesised() {
        expectSymbol("(");
        ExpressionNode node = expression();
        expectSymbol(")");
        return node;
    }

    private ExpressionNode expression() {
        Token start = peek();
        ExpressionNode left = or();
        // The right side recurses into expression, so a = b = 1 parses as a = (b = 1). Only a bare
        // name can be a target, which means a.b = 1 and (a) = 1 are rejected.
        if (accept("=")) {
            if (!(left instanceof Identifier)) {
                throw error("only a name can be assigned to, at " + start.index);
            }
            return new MemberAccessExpression((Identifier) left, expression(), config(start));
        }
        return left;
    }

    /**
     * Every binary level loops rather than recurses, which makes operators left-associative: 1 - 2
     * - 3 builds ((1 - 2) - 3).
     */
    private ExpressionNode or() {
        ExpressionNode left = and();
        while (peek().is("||")) {
            Token op = next();
            left = new OrExpression(left, and(), config(op));
        }
        return left;
    }

    private ExpressionNode and() {
        ExpressionNode left = equality();
        while (peek().is("&&")) {
            Token op = next();
            left = new AndExpression(left, equality(), config(op));
        }
        return left;
    }

    private ExpressionNode equality() {
        ExpressionNode left = relation();
        while (peek().is("==") || peek().is("!=")) {
            Token op = next();
            // Equality and relational operators share ComparisonExpression, which tells them apart
            // by op.text.
            left = new ComparisonExpression(op.text, left, relation(), config(op));
        }
        return left;
    }

    private ExpressionNode relation() {
        ExpressionNode left = sum();
        while (peek().is("<") || peek().is(">") || peek().is("<=") || peek().is(">=")) {
            Token op = next();
            left = new ComparisonExpression(op.text, left, sum(), config(op));
        }
        return left;
    }

    private ExpressionNode sum() {
        ExpressionNode left = product();
        while (peek().is("+") || peek().is("-")) {
            Token op = next();
            left = new ArithmeticExpression(op.text, left, product(), config(op));
        }
        return left;
    }

    private ExpressionNode product() {
        ExpressionNode left = unary();
        while (peek().is("*") || peek().is("/") || peek().is("%")) {
            Token op = next();
            left = new ArithmeticExpression(op.text, left, unary(), config(op));
        }
        return left;
    }

    private ExpressionNode unary() {
        // Prefix operators recurse, so !!a and - -1 nest. They bind tighter than *, so -a * b is
        // (-a) * b.
        if (peek().is("!") || peek().is("-")) {
            Token op = next();
            return new UnaryExpression(op.text, unary(), config(op));
        }
        return postfix();
    }

    private ExpressionNode postfix() {
        ExpressionNode node = primary();
        while (true) {
            // The token is read before accept moves past it, so index and call nodes point at
            // their '[' or '('.
            Token token = peek();
            if (accept(".")) {
                Token member = expect(Token.Kind.NAME);
                if (accept("(")) {
                    node = new CallExpression(node, member.text, arguments(")"), config(member));
                } else {
                    node = new FieldAccessExpression(node, member.text, config(member));
                }
            } else if (accept("[")) {
                ExpressionNode index = expression();
                expectSymbol("]");
                node = new JsonIndexExpression(node, index, config(token));
            } else if (node instanceof Identifier && accept("(")) {
                node = new CallExpression(null, ((Identifier) node).getName(), arguments(")"), config(token));
            } else {
                return node;
            }
        }
    }

    // The comma-separated expressions up to the closing symbol (the opening one is already read).
    private List<ExpressionNode> arguments(String close) {
        List<ExpressionNode> list = new ArrayList<>();
        // An immediate close gives an empty list, as for f() or [].
        if (accept(close)) {
            return list;
        }
        do {
            list.add(expression());
        } while (accept(","));
        expectSymbol(close);
        return list;
    }

    private ExpressionNode primary() {
        Token token = next();
        switch (token.kind) {
            case NUMBER:
                // 'true', 'false' and 'null' arrive as NAME tokens and become literals, so they
                // can never be used as variables.
                return new Literal(number(token), config(token));
            case STRING:
                return new StringLiteral(token.text, config(token));
            case NAME:
                if (token.is("true") || token.is("false")) {
                    return new Literal(Boolean.valueOf(token.text), config(token));
                }
                if (token.is("null")) {
                    return new Literal(null, config(token));
                }
                return new Identifier(token.text, config(token));
            default:
                break;
        }
        if (token.is("(")) {
            ExpressionNode inner = expression();
            expectSymbol(")");
            // The group node is kept and not unwrapped, which is why (a) = 1 fails the Identifier
            // check in expression().
            return new GroupExpression(inner, config(token));
        }
        if (token.is("[")) {
            return new ArrayExpression(arguments("]"), config(token));
        }
        if (token.is("{")) {
            // Keys keep their written order. A duplicate key replaces the earlier value but keeps
            // the earlier position.
            Map<String, ExpressionNode> entries = new LinkedHashMap<>();
            if (!accept("}")) {
                do {
                    entries.put(key(), expression());
                } while (accept(","));
                expectSymbol("}");
            }
            return new ObjectExpression(entries, config(token));
        }
        throw error("unexpected " + token + " at " + token.index);
    }

    // The tokens before ':' form the key; ObjectKeyParser accepts a string or a name there.
    private String key() {
        // Collects every token up to the next ':' in the stream, and the ':' itself is dropped.
        List<Token> keyTokens = new ArrayList<>();
        while (!peek().is(":")) {
            if (peek().kind == Token.Kind.END) {
                throw error("':' missing in object");
            }
            keyTokens.add(next());
        }
        next();
        ExpressionNode node = (ExpressionNode) keyParser.call(keyTokens);
        if (node == null) {
            throw error("bad object key");
        }
        // A name key becomes its name, so {a: 1} and {'a': 1} both give key a when the literal's
        // text form is a; any other node gives its toString.
        return node instanceof Identifier ? ((Identifier) node).getName() : node.toString();
    }

    private static Number number(Token token) {
        // Text with a '.' becomes a Double ('1.5' gives 1.5); otherwise it becomes a Long passed
        // through OperatorExpression.integral. Text beyond the long range makes Long.parseLong
        // throw NumberFormatException.
        if (token.text.contains(".")) {
            return Double.valueOf(token.text);
        }
        return OperatorExpression.integral(Long.parseLong(token.text));
    }

    private Token peek() {
        return tokens.get(position);
    }

    private Token next() {
        // Reading END does not advance the cursor, so repeated reads keep returning END.
        Token token = tokens.get(position);
        if (token.kind != Token.Kind.END) {
            position++;
        }
        return token;
    }

    private boolean accept(String symbol) {
        // The cursor moves only on a match, so callers can probe for optional symbols.
        if (peek().is(symbol)) {
            position++;
            return true;
        }
        return false;
    }

    private void expectSymbol(String symbol) {
        if (!accept(symbol)) {
            throw error("'" + symbol + "' expected, found " + peek() + " at " + peek().index);
        }
    }

    private Token expect(Token.Kind kind) {
        Token token = next();
        if (token.kind != kind) {
            // The message uses the lower-cased kind name, for example 'name expected, found ... at
            // 7'.
            throw error(kind.name().toLowerCase() + " expected, found " + token + " at " + token.index);
        }
        return token;
    }

    private void expectEnd() {
        if (peek().kind != Token.Kind.END) {
            throw error("unexpected " + peek() + " at " + peek().index);
        }
    }

    private ExpressionConfig config(Token token) {
        // Each node records the script name and the index of the token it came from.
        return new ExpressionConfig(name, token.index);
    }

    private IllegalArgumentException error(String message) {
        // Returns the exception instead of throwing it, so call sites can write 'throw error(...)'
        // and need nothing after it.
        return new IllegalArgumentException(tag + "/" + name + ": " + message);
    }
}
